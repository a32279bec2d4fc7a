/*
 * Callback for the image source dialog, one method per button: camera or gallery.
 */
package darwin.poster.maker.interfaces;

public interface SelectImageOnClickListener {
    void fromCamera();

    void fromGallery();
}
