/*
 * Empty abstract base class with no members or behavior of its own.
 */
package app.callbacks3;

public abstract class BaseCallback {

}
