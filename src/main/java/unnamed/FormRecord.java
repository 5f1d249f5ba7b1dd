/*
 * Mutable holder for a form's text fields, flag and items; the constructor reads nothing from its
 * source.
 */
package unnamed;

import java.util.ArrayList;

public class FormRecord {

    public String author;
    public String label;
    public String url;
    public String title;
    public String subtitle;
    public boolean enabled;
    public ArrayList<FormItem> items;

    public int count = 0;

    public FormRecord(FormSource source){
    }

}
