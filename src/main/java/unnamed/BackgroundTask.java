/*
 * Runnable base whose start runs run on a fresh thread; each call to start makes another thread.
 */
package unnamed;

public abstract class BackgroundTask implements Runnable
{
   public void start()
   {
      new Thread(this).start();
   }
}
