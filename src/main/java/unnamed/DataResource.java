/*
 * Pairs a name with a byte array, keeping both exactly as passed to the constructor.
 */
package unnamed;

public class DataResource
{
   public String name;
   public byte[] data;

   public DataResource(String name, byte[] data)
   {
      this.name = name;
      this.data = data;
   }
}
