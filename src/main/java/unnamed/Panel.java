package unnamed;

import java.util.Iterator;

/**
 * The statistics panel: a line "title: value" for each registered value that is set.
 */
public class Panel
{
   public volatile String text = "";

   public void clear()
   {
      text = "";
   }

   public void update()
   {
      StringBuffer buffer = new StringBuffer();
      for (Iterator it = StatisticManager.getInstance().values.iterator(); it.hasNext(); )
      {
         StatisticValue value = (StatisticValue)it.next();
         if (value.value != StatisticValue.UNSET)
            buffer.append(value.title).append(": ").append(value.value).append("\n");
      }
      text = buffer.toString();
   }
}
