/*
 * Stand-in for the spatial utility library's RTree, which this machine cannot have: an R-tree over
 * 2-D boxes in the array form {{minX, maxX}, {minY, maxY}}, with the calls the network editor makes.
 */
package oracle.spatial.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class RTree
{
  /**
   * A tree node: a leaf holds the items, an inner node holds child tree nodes; each child has its
   * box at the same index.
   */
  private static final class TreeNode
  {
    final boolean leaf;
    TreeNode parent;
    final List<double[][]> boxes = new ArrayList<double[][]>();
    final List<Object> children = new ArrayList<Object>();

    TreeNode(boolean leaf)
    {
      this.leaf = leaf;
    }

    double[][] cover()
    {
      double[][] cover = copy(boxes.get(0));
      for (double[][] box : boxes)
      {
        for (int d = 0; d < cover.length; d++)
        {
          cover[d][0] = Math.min(cover[d][0], box[d][0]);
          cover[d][1] = Math.max(cover[d][1], box[d][1]);
        }
      }
      return cover;
    }
  }

  private final int dimensions;
  private final int maxEntries;
  private TreeNode root;
  private int entryCount;

  public RTree(int dimensions, int maxEntries, int minEntries)
  {
    this.dimensions = dimensions;
    this.maxEntries = Math.max(maxEntries, 2);
    this.root = new TreeNode(true);
  }

  /**
   * Empties the tree and enters every item with the box at the same index.
   */
  public void packTree(double[][][] boxes, Object[] items)
  {
    if (boxes.length != items.length)
    {
      throw new IllegalArgumentException("boxes and items differ in number");
    }
    root = new TreeNode(true);
    entryCount = 0;
    for (int i = 0; i < boxes.length; i++)
    {
      addEntry(boxes[i], items[i]);
    }
  }

  public int getEntryCount()
  {
    return entryCount;
  }

  /**
   * The extent of all entries; null when the tree is empty.
   */
  public double[][] getMBH()
  {
    return root.boxes.isEmpty() ? null : root.cover();
  }

  public void addEntry(double[][] box, Object item)
  {
    if (box.length != dimensions)
    {
      throw new IllegalArgumentException("box has " + box.length + " dimensions, not " + dimensions);
    }
    TreeNode node = root;
    while (!node.leaf)
    {
      int best = 0;
      double bestGrowth = Double.POSITIVE_INFINITY;
      for (int i = 0; i < node.boxes.size(); i++)
      {
        double growth = area(union(node.boxes.get(i), box)) - area(node.boxes.get(i));
        if (growth < bestGrowth)
        {
          best = i;
          bestGrowth = growth;
        }
      }
      node = (TreeNode) node.children.get(best);
    }
    node.boxes.add(copy(box));
    node.children.add(item);
    entryCount++;
    while (node != null)
    {
      if (node.children.size() > maxEntries)
      {
        split(node);
      }
      refreshParentBox(node);
      node = node.parent;
    }
  }

  /**
   * Removes the entry whose box equals the given one and whose item is the given object.
   */
  public boolean removeEntry(double[][] box, Object item)
  {
    TreeNode leaf = findLeaf(root, box, item);
    if (leaf == null)
    {
      return false;
    }
    int index = indexOfItem(leaf, box, item);
    leaf.boxes.remove(index);
    leaf.children.remove(index);
    entryCount--;
    TreeNode node = leaf;
    while (node.parent != null)
    {
      TreeNode parent = node.parent;
      if (node.children.isEmpty())
      {
        int at = parent.children.indexOf(node);
        parent.children.remove(at);
        parent.boxes.remove(at);
      }
      else
      {
        refreshParentBox(node);
      }
      node = parent;
    }
    if (!root.leaf && root.children.isEmpty())
    {
      root = new TreeNode(true);
    }
    return true;
  }

  /**
   * Appends to result every item whose box intersects or touches the given box.
   */
  public void search(double[][] box, ArrayList result)
  {
    search(root, box, result);
  }

  private void search(TreeNode node, double[][] box, List result)
  {
    for (int i = 0; i < node.boxes.size(); i++)
    {
      if (intersects(node.boxes.get(i), box))
      {
        if (node.leaf)
        {
          result.add(node.children.get(i));
        }
        else
        {
          search((TreeNode) node.children.get(i), box, result);
        }
      }
    }
  }

  private TreeNode findLeaf(TreeNode node, double[][] box, Object item)
  {
    if (node.leaf)
    {
      return indexOfItem(node, box, item) >= 0 ? node : null;
    }
    for (int i = 0; i < node.boxes.size(); i++)
    {
      if (intersects(node.boxes.get(i), box))
      {
        TreeNode found = findLeaf((TreeNode) node.children.get(i), box, item);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }

  private static int indexOfItem(TreeNode leaf, double[][] box, Object item)
  {
    for (int i = 0; i < leaf.children.size(); i++)
    {
      if (leaf.children.get(i) == item && Arrays.deepEquals(leaf.boxes.get(i), box))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Splits an overfull node in two halves along the axis on which the box centres spread most.
   */
  private void split(TreeNode node)
  {
    int count = node.children.size();
    Integer[] order = new Integer[count];
    int axis = 0;
    double widest = -1;
    for (int d = 0; d < dimensions; d++)
    {
      double low = Double.POSITIVE_INFINITY;
      double high = Double.NEGATIVE_INFINITY;
      for (double[][] box : node.boxes)
      {
        low = Math.min(low, box[d][0] + box[d][1]);
        high = Math.max(high, box[d][0] + box[d][1]);
      }
      if (high - low > widest)
      {
        widest = high - low;
        axis = d;
      }
    }
    for (int i = 0; i < count; i++)
    {
      order[i] = i;
    }
    final int sortAxis = axis;
    final List<double[][]> boxes = new ArrayList<double[][]>(node.boxes);
    Arrays.sort(order, Comparator.comparingDouble(i -> boxes.get(i)[sortAxis][0] + boxes.get(i)[sortAxis][1]));
    List<Object> children = new ArrayList<Object>(node.children);
    TreeNode sibling = new TreeNode(node.leaf);
    node.boxes.clear();
    node.children.clear();
    for (int i = 0; i < count; i++)
    {
      TreeNode target = (i < count / 2) ? node : sibling;
      target.boxes.add(boxes.get(order[i]));
      target.children.add(children.get(order[i]));
      if (!target.leaf)
      {
        ((TreeNode) children.get(order[i])).parent = target;
      }
    }
    if (node.parent == null)
    {
      root = new TreeNode(false);
      root.boxes.add(node.cover());
      root.children.add(node);
      node.parent = root;
    }
    sibling.parent = node.parent;
    node.parent.boxes.add(sibling.cover());
    node.parent.children.add(sibling);
  }

  private static void refreshParentBox(TreeNode node)
  {
    if (node.parent != null && !node.boxes.isEmpty())
    {
      node.parent.boxes.set(node.parent.children.indexOf(node), node.cover());
    }
  }

  private static boolean intersects(double[][] a, double[][] b)
  {
    for (int d = 0; d < a.length; d++)
    {
      if (a[d][0] > b[d][1] || b[d][0] > a[d][1])
      {
        return false;
      }
    }
    return true;
  }

  private static double[][] union(double[][] a, double[][] b)
  {
    double[][] union = copy(a);
    for (int d = 0; d < a.length; d++)
    {
      union[d][0] = Math.min(a[d][0], b[d][0]);
      union[d][1] = Math.max(a[d][1], b[d][1]);
    }
    return union;
  }

  private static double area(double[][] box)
  {
    double area = 1;
    for (double[] range : box)
    {
      area *= range[1] - range[0];
    }
    return area;
  }

  private static double[][] copy(double[][] box)
  {
    double[][] copy = new double[box.length][];
    for (int d = 0; d < box.length; d++)
    {
      copy[d] = box[d].clone();
    }
    return copy;
  }
}
