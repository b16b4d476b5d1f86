/*
 * Pairs a name with a list of REG_MatrixItem values and renders them as text, numbering each
 * item's description from 0 in list order.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield;

import java.util.ArrayList;

public class REG_Matrix {

    String name;

    public String Name(){
        return name;
    }

    ArrayList<REG_MatrixItem> items;

    public REG_Matrix(String name, ArrayList<REG_MatrixItem> items)
    {
        this.name = name;
        this.items = items;
    }

    /**
     * The list must be non-null, and each item must have been processed first, because its
     * description reads arrays that processing fills.
     */
    public String description()
    {
        StringBuilder desc = new StringBuilder("");
        desc.append("name: " + name + "\n");
        desc.append("items: [" + this.items.size() + "] {\n");

        int index = 0;
        for(REG_MatrixItem item: items)
        {
            String itemDesc = item.description();
    	    desc.append(index + "=>{\n" + itemDesc + "\n}\n");
            index++;
        }
        desc.append("}\n");
        return desc.toString();
    }
}
