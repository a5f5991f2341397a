/*
 * Byte payload whose empty body is the encoded form of an empty string.
 */
package app.codec;

final class FixedBytesB extends BytePayload {
  FixedBytesB(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] emptyBody() {
    return StringBytes.toBytes("");
  }
}
