// Stand-in for the host IDE's module entities.
package com.intellij.platform.workspace.jps.entities

class ModuleEntity(val type: String, val dependencies: List<Any>)

class SdkDependency(val sdkName: String)
