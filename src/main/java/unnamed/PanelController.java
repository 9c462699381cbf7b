/*
 * Each refresh starts a new PanelRefreshTask for this controller; the static panel is shared by
 * every controller and by StatisticValue.refreshValue.
 */
package unnamed;

public class PanelController implements Refreshable
{
   static Panel panel = new Panel();
   Track current;

   @Override
   public void refresh()
   {
      new PanelRefreshTask(this).start();
   }
}
