package unnamed;


/**
 * Clears the shared panel when the owner has no current item; otherwise updates it.
 */
class PanelRefreshTask extends BackgroundTask
{
   final PanelController owner;

   PanelRefreshTask(PanelController owner)
   {
      this.owner = owner;
   }
   @Override
   public void run()
   {
      if (owner.current == null)
      {
         PanelController.panel.clear();
      } else
      {
         PanelController.panel.update();
      }
   }


}
