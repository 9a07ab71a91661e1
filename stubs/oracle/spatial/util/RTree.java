/*
 * Stand-in for the spatial utility library's RTree, which this machine cannot have: a plain list of
 * 2-D boxes in the array form {{minX, maxX}, {minY, maxY}} with their items, searched one by one,
 * with the calls the network editor makes.
 */
package oracle.spatial.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RTree
{
  private final List<double[][]> boxes = new ArrayList<double[][]>();
  private final List<Object> items = new ArrayList<Object>();

  public RTree(int dimensions, int maxEntries, int minEntries)
  {
  }

  /**
   * Empties the tree and enters every item with the box at the same index.
   */
  public void packTree(double[][][] boxes, Object[] items)
  {
    this.boxes.clear();
    this.items.clear();
    for (int i = 0; i < boxes.length; i++)
    {
      addEntry(boxes[i], items[i]);
    }
  }

  public int getEntryCount()
  {
    return items.size();
  }

  /**
   * The extent of all entries; null when the tree is empty.
   */
  public double[][] getMBH()
  {
    if (boxes.isEmpty())
    {
      return null;
    }
    double[][] cover = {boxes.get(0)[0].clone(), boxes.get(0)[1].clone()};
    for (double[][] box : boxes)
    {
      for (int d = 0; d < 2; d++)
      {
        cover[d][0] = Math.min(cover[d][0], box[d][0]);
        cover[d][1] = Math.max(cover[d][1], box[d][1]);
      }
    }
    return cover;
  }

  public void addEntry(double[][] box, Object item)
  {
    boxes.add(box);
    items.add(item);
  }

  /**
   * Removes the entry whose box equals the given one and whose item is the given object.
   */
  public void removeEntry(double[][] box, Object item)
  {
    for (int i = 0; i < items.size(); i++)
    {
      if (items.get(i) == item && Arrays.deepEquals(boxes.get(i), box))
      {
        boxes.remove(i);
        items.remove(i);
        return;
      }
    }
  }

  /**
   * Appends to result every item whose box intersects or touches the given box.
   */
  public void search(double[][] box, ArrayList result)
  {
    for (int i = 0; i < boxes.size(); i++)
    {
      double[][] entry = boxes.get(i);
      if (entry[0][0] <= box[0][1] && box[0][0] <= entry[0][1]
          && entry[1][0] <= box[1][1] && box[1][0] <= entry[1][1])
      {
        result.add(items.get(i));
      }
    }
  }
}
