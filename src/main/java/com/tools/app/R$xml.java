/*
 * Holds four xml resource IDs, which the static block assigns in order as the consecutive integers
 * 2131951616 to 2131951619.
 */
package com.tools.app;

public final class R$xml {
  public static int network_security_config;
  
  public static int rapid_response_client_defaults;
  
  public static int share_file_paths;
  
  public static int util_code_provider_paths;
  
  static {
    network_security_config = 2131951616;
    rapid_response_client_defaults = 2131951617;
    share_file_paths = 2131951618;
    util_code_provider_paths = 2131951619;
  }
  
  private R$xml() {}
}
