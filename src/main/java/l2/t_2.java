package l2;

/** A network request the analytics agent is told about. */
public class t_2 {
}
