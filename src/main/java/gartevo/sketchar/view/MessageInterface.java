package gartevo.sketchar.view;

/**
 * Answers of a hint message: yes, no, or dismissed without an answer.
 */
public interface MessageInterface {
    void onYesClicked();

    void onNoClicked();

    void onDismiss();
}
