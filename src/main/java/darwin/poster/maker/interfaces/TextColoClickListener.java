/*
 * A single callback that receives a chosen text color as an int.
 */
package darwin.poster.maker.interfaces;

public interface TextColoClickListener {
    void changeColor(int color);
}
