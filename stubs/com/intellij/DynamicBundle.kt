// Stand-in for the host IDE's message bundles.
package com.intellij

import java.text.MessageFormat
import java.util.Locale
import java.util.ResourceBundle

object DynamicBundle {
  fun getBundle(baseName: String, owner: Class<*>): ResourceBundle =
    ResourceBundle.getBundle(baseName, Locale.getDefault(), owner.classLoader)

  fun getMessage(bundle: ResourceBundle, key: String, vararg params: Any): String =
    MessageFormat.format(bundle.getString(key), *params)
}
