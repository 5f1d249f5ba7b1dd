/*
 * Declares three constants whose ordinals follow declaration order: DEFAULT 0, VERY_LOW 1, HIGHEST
 * 2.
 */
package unnamed;

public enum TaskPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
