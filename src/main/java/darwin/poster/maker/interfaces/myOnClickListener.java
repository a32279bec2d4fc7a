/*
 * Callback for the save dialog, whose two buttons call saveImage and saveDesign.
 */
package darwin.poster.maker.interfaces;

public interface myOnClickListener {
    void saveImage();

    void saveDesign();
}
