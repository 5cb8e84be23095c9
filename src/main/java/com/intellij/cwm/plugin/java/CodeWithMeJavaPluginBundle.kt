/*
 * Resolves localized plugin text: message looks up a key in the
 * messages.CodeWithMeJavaPluginBundle resource bundle and fills in the given params.
 */
package com.intellij.cwm.plugin.java

import com.intellij.DynamicBundle
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.CodeWithMeJavaPluginBundle"

internal object CodeWithMeJavaPluginBundle {
  val bundle get() = DynamicBundle.getBundle(BUNDLE, CodeWithMeJavaPluginBundle::class.java)

  fun message(@NonNls @PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any) =
    DynamicBundle.getMessage(bundle, key, *params)
}
