// Stand-in for the host IDE's Java module type.
package com.intellij.workspaceModel.ide.legacyBridge.impl.java

object JavaModuleTypeUtils {
  const val JAVA_MODULE_ENTITY_TYPE_ID = "JAVA_MODULE"
}
