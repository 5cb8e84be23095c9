// Stand-in for the host IDE's component manager.
package com.intellij.openapi.components

import kotlinx.coroutines.CoroutineScope

interface ComponentManagerEx {
  val coroutineScope: CoroutineScope
}
