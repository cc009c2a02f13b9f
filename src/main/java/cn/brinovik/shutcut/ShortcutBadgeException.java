/*
 * Checked exception for badge failures, carrying a message and optionally its cause.
 */
package cn.brinovik.shutcut;

public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception ex) {
        super(message, ex);
    }
}
