/*
 * Pairs a key with a display label; toString returns only the label, so text rendering shows no
 * key.
 */
package app.model;

public class SelectableItem
{
public String label;
public String key;

 public void setKey(String key)
{
    this.key = key;
}
    public void setLabel(String label)
    {
        this.label = label;
    }



    @Override
    public String toString() {
        return this.label;
    }
}
