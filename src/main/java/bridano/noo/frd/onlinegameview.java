package bridano.noo.frd;

/**
 * Code module that the other modules only name as a field type.
 */
public class onlinegameview extends Object{
}
