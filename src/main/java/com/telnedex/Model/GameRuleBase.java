/*
 * Abstract class with no members; subclasses inherit no state or behavior from it.
 */
package com.telnedex.Model;

public abstract class GameRuleBase {
}
