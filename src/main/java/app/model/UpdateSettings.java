/*
 * Plain holder for one settings entry: texts, PrefKey, enabled flag and current value.
 */
package app.model;

public class UpdateSettings
{
    public String title, summary;
    public PrefKey key;
    public boolean enabled;
    public String value;

}
