/*
 * Holds one custom permission name as a compile-time string constant.
 */
package bridano.noo.frd;

public final class Manifest
{
    public static final class permission
    {
        public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "bridano.noo.frd.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
