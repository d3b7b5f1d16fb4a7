/*
 * Holds a single plurals resource ID, assigned in its own declaration.
 */
package com.tools.app;

public final class R$plurals {
  public static int mtrl_badge_content_description = 2131623936;
  
  private R$plurals() {}
}
