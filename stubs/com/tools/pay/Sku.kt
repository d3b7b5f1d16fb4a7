// Stand-in for the pay SDK's product: what skus.json and the remote config list per page.
package com.tools.pay

data class Sku(val id: String = "", val title: String = "", val price: String = "")
