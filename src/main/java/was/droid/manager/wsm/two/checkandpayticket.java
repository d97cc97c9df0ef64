package was.droid.manager.wsm.two;

/** A module that mainmenu names and never calls. */
public class checkandpayticket {
}
