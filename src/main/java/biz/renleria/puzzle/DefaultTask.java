/*
 * A concrete subclass of Task that adds no members of its own.
 */
package biz.renleria.puzzle;

public class DefaultTask extends Task {
}
