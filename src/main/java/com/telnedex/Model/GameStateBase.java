/*
 * Abstract class with no members, so extending it adds no fields or methods.
 */
package com.telnedex.Model;

public abstract class GameStateBase {
}
