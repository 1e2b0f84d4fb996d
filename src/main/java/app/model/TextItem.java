/*
 * Wraps one string; toString returns it, so the item displays as that text.
 */
package app.model;

public class TextItem
{

    public String text;


    public void setText(String text)
    {
        this.text= text;
    }


    @Override
    public String toString() {
        return this.text;
    }
}
