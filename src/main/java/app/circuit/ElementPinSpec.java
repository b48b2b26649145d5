package app.circuit;

/**
 * A text drawn inside an element, with its offset from the element's corner for each rotation
 * and its font size. RotatedText.draw renders it.
 */
public class ElementPinSpec {
    public String text;
    /**
     * There is one x/y pair per quarter turn, in the order R0, R90, R180, R270. fontSize applies
     * to all four.
     */
    public int x0, y0, x90, y90, x180, y180, x270, y270, fontSize;

    public ElementPinSpec(String text, int x0, int y0, int x90, int y90, int x180, int y180, int x270, int y270, int fontSize) {
        this.text = text;
        this.x0 = x0;
        this.y0 = y0;
        this.x90 = x90;
        this.y90 = y90;
        this.x180 = x180;
        this.y180 = y180;
        this.x270 = x270;
        this.y270 = y270;
        this.fontSize = fontSize;
    }
}
