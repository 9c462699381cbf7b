/*
 * Named byte data with previous and next references to other BinaryResource objects.
 */
package unnamed;

public class BinaryResource extends DataResource
{
   BinaryResource previous;
   BinaryResource next;

   public BinaryResource(String name, byte[] data)
   {
      super(name, data);
   }

}
