package io.enode.link;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int slide_in_right = 0x7f01004f;

    public static int slide_out_left = 0x7f010050;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_bluetooth = 0x7f08010b;

    public static int linkkit_baseline_close_24 = 0x7f080125;

    public static int linkkit_baseline_lock_24 = 0x7f080126;
  }

  public static final class id {
    private id() {}

    public static int device_name = 0x7f0a00ef;

    public static int divider_bottom = 0x7f0a00fb;

    public static int externalContentLayout = 0x7f0a011b;

    public static int externalWebView = 0x7f0a011c;

    public static int item_layout = 0x7f0a01fc;

    public static int linkkitClose = 0x7f0a020b;

    public static int linkkitLock = 0x7f0a020c;

    public static int linkkitProgressBar = 0x7f0a020d;

    public static int linkkitToolbar = 0x7f0a020e;

    public static int linkkitToolbarTitle = 0x7f0a020f;

    public static int linkkitWebView = 0x7f0a0210;

    public static int rootLayout = 0x7f0a02d5;
  }

  public static final class layout {
    private layout() {}

    public static int activity_linkkit = 0x7f0d001c;

    public static int bt_device_item = 0x7f0d0020;

    public static int view_linkkit_spinner = 0x7f0d00d5;
  }

  public static final class raw {
    private raw() {}

    public static int lets_encrypt_r3 = 0x7f110002;

    public static int polyfill = 0x7f110004;
  }

  public static final class string {
    private string() {}

    public static int linkkitBluetoothDialogTitle = 0x7f12016b;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f150005;
  }
}
