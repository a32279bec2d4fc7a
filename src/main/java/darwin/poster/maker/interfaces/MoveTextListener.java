/*
 * Callbacks for a text layer's controls: four moves, copy, edit, two zoom steps and delete.
 */
package darwin.poster.maker.interfaces;

public interface MoveTextListener {
    void moveLeft();

    void moveRight();

    void moveTop();

    void moveBottom();

    void copyText();

    void editText();

    void zoomIn();

    void zoomOut();

    void deleteView();
}
