/*
 * Holds two raw resource IDs, 2131689472 and 2131689473, set by the static block.
 */
package com.tools.app;

public final class R$raw {
  public static int translate_models_metadata;
  
  public static int vc;
  
  static {
    translate_models_metadata = 2131689472;
    vc = 2131689473;
  }
  
  private R$raw() {}
}
