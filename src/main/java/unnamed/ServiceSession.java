/*
 * Empty interface: it marks a type without requiring any method.
 */
package unnamed;

public interface ServiceSession
{
}
