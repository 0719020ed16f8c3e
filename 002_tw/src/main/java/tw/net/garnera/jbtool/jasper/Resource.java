/*
 * Holds no fields or methods beyond an empty public constructor.
 */
package tw.net.garnera.jbtool.jasper;

public class Resource {
    
    public Resource() {
    }

}
