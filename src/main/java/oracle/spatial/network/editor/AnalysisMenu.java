/*
 * Builds the editor's "Analysis" menu and sends each choice to a handler that works through the
 * shared NetworkEditor frame. Most handlers first check that the canvas holds a network, then
 * build an analysis panel and hand it to setAndDisplayAnalysisPanel. The spanning-tree item
 * instead computes its result at once, shows it, and stores it on the frame as the most recent
 * result. The last item reads that stored result panel back, resets it where its type allows, and
 * redraws its result on the canvas. The menu keeps no state of its own beyond the frame reference
 * and its items.
 */
package oracle.spatial.network.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import oracle.spatial.network.Link;
import oracle.spatial.network.NetworkManager;

class AnalysisMenu extends JMenu
{
  /**
   * Editor window shared by every handler; it supplies the colours, the canvas with its network,
   * the status line, the information area and the stored most recent result.
   */
  NetworkEditor rootFrame;
  /**
   * Each item is wired in the constructor to exactly one private handler below.
   */
  JMenuItem allPathsMenuItem;
  JMenuItem reachableFromMenuItem;
  JMenuItem reachingToMenuItem;
  JMenuItem shortestPathMenuItem;
  JMenuItem nearestNeighborMenuItem;
  JMenuItem withinCostMenuItem;
  JMenuItem mcstMenuItem;
  JMenuItem tspMenuItem;
  JMenuItem mostRecentResultMenuItem;
  
  /**
   * Items are added in the order they appear in the menu. Each listener only forwards to its
   * handler, so all the work runs on the Swing event thread.
   */
  public AnalysisMenu(NetworkEditor rootFrame)
  {
    super("Analysis");
    
    this.rootFrame = rootFrame;
    setBackground(this.rootFrame.oracleBlue);
    setForeground(Color.white);

    // Shortest path is added first, so it heads the menu even though its handler comes later in
    // the class.
    shortestPathMenuItem = new JMenuItem("Shortest path between two nodes...");
    shortestPathMenuItem.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){processShortestPathAnalysisRequest();}});
    shortestPathMenuItem.setEnabled(true);
    add(shortestPathMenuItem);

    allPathsMenuItem = new JMenuItem("All paths between two nodes...");
    allPathsMenuItem.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){processAllPathsAnalysisRequest();}});
    allPathsMenuItem.setEnabled(true);
    add(allPathsMenuItem);

    reachableFromMenuItem = new JMenuItem("Nodes reachable from a given node...");
    reachableFromMenuItem.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){processReachableFromAnalysisRequest();}});
    reachableFromMenuItem.setEnabled(true);
    add(reachableFromMenuItem);

    reachingToMenuItem = new JMenuItem("Nodes capable of reaching a given node...");
    reachingToMenuItem.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){processReachingToAnalysisRequest();}});
    reachingToMenuItem.setEnabled(true);
    add(reachingToMenuItem);

    nearestNeighborMenuItem = new JMenuItem("Nearest n Nodes from a given node...");
    nearestNeighborMenuItem.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){processNearestNeighborAnalysisRequest();}});
    nearestNeighborMenuItem.setEnabled(true);
    add(nearestNeighborMenuItem);

    withinCostMenuItem = new JMenuItem("All nodes within cost c from a given node...");
    withinCostMenuItem.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){processWithinCostAnalysisRequest();}});
    withinCostMenuItem.setEnabled(true);
    add(withinCostMenuItem);

    mcstMenuItem = new JMenuItem("Minimum Cost Spanning Tree");
    mcstMenuItem.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){processMCSTAnalysisRequest();}});
    mcstMenuItem.setEnabled(true);
    add(mcstMenuItem);

    tspMenuItem = new JMenuItem("Travelling Salesman Problem...");
    tspMenuItem.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){processTSPAnalysisRequest();}});
    tspMenuItem.setEnabled(true);
    add(tspMenuItem);
    
    // The separator sets the eight analyses apart from the item that recalls a stored result.
    addSeparator();

    mostRecentResultMenuItem = new JMenuItem("Most recent analysis result");
    mostRecentResultMenuItem.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){processMostRecentAnalysisResultRequest();}});
    mostRecentResultMenuItem.setEnabled(true);
    add(mostRecentResultMenuItem);
  }

  /**
   * The other panel-based handlers below follow the same three steps: check for a network, build
   * the panel, hand it to the frame.
   */
  private void processAllPathsAnalysisRequest()
  {
    // With no network on the canvas, show an error and return before any panel is built.
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog(rootFrame, "No network loaded!", "Attempt to conduct analysis", JOptionPane.ERROR_MESSAGE);
      
      return;
    }//endif

    // The try covers both building and displaying the panel, so a failure in either step is caught
    // here rather than escaping the listener.
    try
    {
      AllPathsAnalysisPanel allPathsAnalysisPanel = new AllPathsAnalysisPanel(rootFrame);
      rootFrame.setAndDisplayAnalysisPanel(allPathsAnalysisPanel);
    }
    catch (Throwable t)
    {
      // Throwable is caught, so Errors are shown too. toString already includes the message when
      // there is one, so the message text can appear twice.
      JOptionPane.showMessageDialog(rootFrame, "" + t.toString() + ":\n" + t.getMessage(), "Error attempting to create and display analysis panel!", JOptionPane.ERROR_MESSAGE);
    }//end try-catch
  }//end processAllPathsAnalysisRequest()
  
  /**
   * Same steps as the all-paths handler, with a reachable-from panel.
   */
  private void processReachableFromAnalysisRequest()
  {
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog(rootFrame, "No network loaded!", "Attempt to conduct analysis", JOptionPane.ERROR_MESSAGE);
      
      return;
    }//endif

    try
    {
      ReachableFromAnalysisPanel rfaPanel = new ReachableFromAnalysisPanel(rootFrame);
      rootFrame.setAndDisplayAnalysisPanel(rfaPanel);
    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog(rootFrame, "" + t.toString() + ":\n" + t.getMessage(), "Error attempting to create and display analysis panel!", JOptionPane.ERROR_MESSAGE);
    }//end try-catch
  }//end processReachableFromAnalysisRequest()

  /**
   * Same steps, with a reaching-to panel.
   */
  private void processReachingToAnalysisRequest()
  {
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog(rootFrame, "No network loaded!", "Attempt to conduct analysis", JOptionPane.ERROR_MESSAGE);
      
      return;
    }//endif

    try
    {
      ReachingToAnalysisPanel rtaPanel = new ReachingToAnalysisPanel(rootFrame);
      rootFrame.setAndDisplayAnalysisPanel(rtaPanel);
    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog(rootFrame, "" + t.toString() + ":\n" + t.getMessage(), "Error attempting to create and display analysis panel!", JOptionPane.ERROR_MESSAGE);
    }//end try-catch
  }//end processReachingToAnalysisRequest()
  
  /**
   * Same steps, with a shortest-path panel.
   */
  private void processShortestPathAnalysisRequest()
  {
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog(rootFrame, "No network loaded!", "Attempt to conduct analysis", JOptionPane.ERROR_MESSAGE);
      
      return;
    }//endif

    try
    {
      ShortestPathAnalysisPanel shortestPathAnalysisPanel = new ShortestPathAnalysisPanel(rootFrame);
      rootFrame.setAndDisplayAnalysisPanel(shortestPathAnalysisPanel);
    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog(rootFrame, "" + t.toString() + ":\n" + t.getMessage(), "Error attempting to create and display analysis panel!", JOptionPane.ERROR_MESSAGE);
    }//end try-catch
  }//end processShortestPathAnalysisRequest()
  
  /**
   * Same steps, with a nearest-neighbour panel.
   */
  private void processNearestNeighborAnalysisRequest()
  {
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog(rootFrame, "No network loaded!", "Attempt to conduct analysis", JOptionPane.ERROR_MESSAGE);
      
      return;
    }//endif

    try
    {
      NearestNeighborAnalysisPanel nearestNeighborAnalysisPanel = new NearestNeighborAnalysisPanel(rootFrame);
      rootFrame.setAndDisplayAnalysisPanel(nearestNeighborAnalysisPanel);
    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog(rootFrame, "" + t.toString() + ":\n" + t.getMessage(), "Error attempting to create and display analysis panel!", JOptionPane.ERROR_MESSAGE);
    }//end try-catch
  }//end processNearestNeighborAnalysisRequest()
  
  /**
   * Same steps, with a within-cost panel.
   */
  private void processWithinCostAnalysisRequest()
  {
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog(rootFrame, "No network loaded!", "Attempt to conduct analysis", JOptionPane.ERROR_MESSAGE);
      
      return;
    }//endif

    try
    {
      WithinCostAnalysisPanel withinCostAnalysisPanel = new WithinCostAnalysisPanel(rootFrame);
      rootFrame.setAndDisplayAnalysisPanel(withinCostAnalysisPanel);
    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog(rootFrame, "" + t.toString() + ":\n" + t.getMessage(), "Error attempting to create and display analysis panel!", JOptionPane.ERROR_MESSAGE);
    }//end try-catch
  }//end processWithinCostAnalysisRequest()

  /**
   * Unlike the other analyses, this one computes straight away on the event thread, so the
   * interface waits until NetworkManager returns.
   */
  private void processMCSTAnalysisRequest()
  {
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog(rootFrame, "No network loaded!", "Attempt to conduct analysis", JOptionPane.ERROR_MESSAGE);
      
      return;
    }//endif

    try
    {
      // The status is posted before the computation starts, because the call below runs on this
      // same thread.
      rootFrame.displayImmediateStatusMessage("Computing MCST...");

      // The difference between the two stamps is the computation time in milliseconds. For
      // example, stamps of 1200 and 1450 pass 250 to the result panel.
      long timeStamp1 = System.currentTimeMillis();
      Link[] mcstLinkArray = NetworkManager.mcstLinkArray(rootFrame.canvasPanel.getNetwork());
      long timeStamp2 = System.currentTimeMillis();
      
      // A null array and an empty array are both treated as "no tree": the information area goes
      // back to the network's details, and nothing is stored as a result.
      if ((mcstLinkArray == null) || (mcstLinkArray.length == 0))
      {
        JOptionPane.showMessageDialog(rootFrame, "No Minimum Cost Spanning Tree!", "MCST analysis", JOptionPane.INFORMATION_MESSAGE);
        rootFrame.displayNonImmediateStatusMessage("No MCST.");
        rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
      }
      else
      {
        rootFrame.displayNonImmediateStatusMessage("Computing MCST...done.");
        // Order matters here: the result panel is shown, then stored so that "Most recent analysis
        // result" can recall it, then the tree's links are drawn on the canvas.
        MCSTResultPanel mcstResultPanel = new MCSTResultPanel(mcstLinkArray, timeStamp2-timeStamp1, rootFrame);
        rootFrame.displayInformationPanel(mcstResultPanel);
        rootFrame.setMostRecentAnalysisResultPanel(mcstResultPanel);
        rootFrame.canvasPanel.displayMCSTResult(mcstLinkArray);
      }//endif
    }
    catch (Throwable t)
    {
      // On failure, the network details and a failure status replace the "Computing MCST..."
      // message, so the screen is not left showing a half-finished run.
      JOptionPane.showMessageDialog(rootFrame, "" + t.toString() + " :\n " + t.getMessage(), "Minimum Cost Spanning Tree analysis failure", JOptionPane.ERROR_MESSAGE);
      rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
      rootFrame.displayNonImmediateStatusMessage("MCST analysis failed.");
    }//end try-catch
  }//end processMCSTAnalysisRequest()
  
  /**
   * Same steps as the other panel handlers, with a travelling-salesman panel.
   */
  private void processTSPAnalysisRequest()
  {
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog(rootFrame, "No network loaded!", "Attempt to conduct analysis", JOptionPane.ERROR_MESSAGE);
      
      return;
    }//endif

    try
    {
      TSPAnalysisPanel tspAnalysisPanel = new TSPAnalysisPanel(rootFrame);
      rootFrame.setAndDisplayAnalysisPanel(tspAnalysisPanel);
    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog(rootFrame, "" + t.toString() + ":\n" + t.getMessage(), "Error attempting to create and display analysis panel!", JOptionPane.ERROR_MESSAGE);
    }//end try-catch
  }//end processTSPAnalysisRequest()

  /**
   * Recalls whatever result panel the frame last stored; this can come from any analysis, not only
   * from this menu's spanning-tree handler.
   */
  private void processMostRecentAnalysisResultRequest()
  {
    InformationPanel mostRecentAnalysisResultPanel = rootFrame.getMostRecentAnalysisResultPanel();
    
    // If nothing has been stored yet, show an error and return before the canvas mode is touched.
    if (mostRecentAnalysisResultPanel == null)
    {
      JOptionPane.showMessageDialog(rootFrame, "No analysis results!", "Attempt to retrieve most recent analysis result", JOptionPane.ERROR_MESSAGE);
      
      return;
    }//endif
    
    // The canvas is put into browsing mode first, before any result is redrawn.
    rootFrame.canvasPanel.setMode(Mode.BROWSING_MODE);

    // Each result type redraws its own kind of result. A shortest-path result is not reset, but
    // every other listed type is reset before its data is read.
    if (mostRecentAnalysisResultPanel instanceof ShortestPathResultPanel)
    {
      ShortestPathResultPanel shortestPathResultPanel = (ShortestPathResultPanel)mostRecentAnalysisResultPanel;
      rootFrame.canvasPanel.showcasePath(shortestPathResultPanel.getPath());
    }
    else if (mostRecentAnalysisResultPanel instanceof AllPathsResultPanel)
    {
      AllPathsResultPanel allPathsResultPanel = (AllPathsResultPanel)mostRecentAnalysisResultPanel;
      allPathsResultPanel.reset();
      rootFrame.canvasPanel.displayAllPathsResult(allPathsResultPanel.getPathArray());
    }
    else if (mostRecentAnalysisResultPanel instanceof NearestNeighborResultPanel)
    {
      NearestNeighborResultPanel nearestNeighborResultPanel = (NearestNeighborResultPanel)mostRecentAnalysisResultPanel;
      nearestNeighborResultPanel.reset();
      rootFrame.canvasPanel.displayNearestNeighborResult(nearestNeighborResultPanel.getPathArray());
    }
    else if (mostRecentAnalysisResultPanel instanceof WithinCostResultPanel)
    {
      WithinCostResultPanel withinCostResultPanel = (WithinCostResultPanel)mostRecentAnalysisResultPanel;
      withinCostResultPanel.reset();
      rootFrame.canvasPanel.displayWithinCostResult(withinCostResultPanel.getPathArray());
    }
    else if (mostRecentAnalysisResultPanel instanceof ReachableFromResultPanel)
    {
      ReachableFromResultPanel reachableFromResultPanel = (ReachableFromResultPanel)mostRecentAnalysisResultPanel;
      reachableFromResultPanel.reset();
      // Reachability results pass the start node as well as the node array, so the canvas can mark
      // where the search began.
      rootFrame.canvasPanel.displayReachableFromResult(reachableFromResultPanel.getStartNodeID(), reachableFromResultPanel.getNodeArray());
    }
    else if (mostRecentAnalysisResultPanel instanceof ReachingToResultPanel)
    {
      ReachingToResultPanel reachingToResultPanel = (ReachingToResultPanel)mostRecentAnalysisResultPanel;
      reachingToResultPanel.reset();
      // Here the end node is passed, because this search works backwards to a target.
      rootFrame.canvasPanel.displayReachingToResult(reachingToResultPanel.getEndNodeID(), reachingToResultPanel.getNodeArray());
    }
    else if (mostRecentAnalysisResultPanel instanceof MCSTResultPanel)
    {
      MCSTResultPanel mcstResultPanel = (MCSTResultPanel)mostRecentAnalysisResultPanel;
      mcstResultPanel.reset();
      rootFrame.canvasPanel.displayMCSTResult(mcstResultPanel.getLinkArray());
    }
    else if (mostRecentAnalysisResultPanel instanceof TSPResultPanel)
    {
      TSPResultPanel tspResultPanel = (TSPResultPanel)mostRecentAnalysisResultPanel;
      tspResultPanel.reset();
      rootFrame.canvasPanel.displayTSPResult(tspResultPanel.getTSPPath());
    }//endif
    
    // Reached in every case, even for a result type that matches no branch; such a panel is shown
    // without any canvas drawing.
    rootFrame.displayInformationPanel(mostRecentAnalysisResultPanel);
  }//end processMostRecentAnalysisResultRequest()
}//end class AnalysisMenu
