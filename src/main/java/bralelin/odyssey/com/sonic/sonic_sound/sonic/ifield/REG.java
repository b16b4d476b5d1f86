/*
 * Holds a shared RandomCSharp and runs REG_MatrixItem trials with it, and keeps a name array and
 * item array for description. Items processed through Process or ProcessList draw from the same
 * random source in call order. The constructor that takes a name and items leaves the random
 * source null, and the other two leave name and items null.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Represents a random event generator
 */
public class REG
{
    String[] name;
    REG_MatrixItem[] items;

    RandomCSharp Rand;

    public String[] Name() {  return name; }

    public REG(String[] name, REG_MatrixItem[] itemList)
    {
        this.name = name;
        this.items = itemList;
    }

    /**
     * Each item's description reads its deviation arrays up to its capacity, so the items must
     * have been processed with a set size of at least that capacity.
     */
    public String description()
    {
        StringBuilder desc = new StringBuilder("");
        desc.append("name: " + Arrays.toString(name) + "\n");
        desc.append("items: [" + this.items.length + "u] {\n");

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


    public REG(){
        this.Rand = new RandomCSharp();
    }

    public REG(int seed)
    {
        this.Rand = new RandomCSharp(seed);
    }

    /**
     * Works only after a constructor that created the random source.
     */
    public void Seed(int seed) { this.Rand.Seed(seed); }

    public void Process(REG_MatrixItem item, int setSize, int numIterations, boolean process) {
        item.RegProcess(this.Rand, setSize, numIterations, process);
    }

    public void ProcessList(ArrayList<REG_MatrixItem> itemList, int setSize, int numIterations, boolean process) {
        for (REG_MatrixItem item: itemList) {
            item.RegProcess(this.Rand, setSize, numIterations, process);
        }
    }
}
