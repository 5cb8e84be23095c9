// Stand-in for the host IDE's project properties.
package com.intellij.ide.util

import com.intellij.openapi.project.Project

class PropertiesComponent {
  /**
   * In memory only; the IDE persists these.
   */
  private val values = HashMap<String, Boolean>()

  fun getBoolean(name: String, defaultValue: Boolean): Boolean = values[name] ?: defaultValue

  fun setValue(name: String, value: Boolean, defaultValue: Boolean) {
    if (value == defaultValue) values.remove(name) else values[name] = value
  }

  companion object {
    fun getInstance(project: Project): PropertiesComponent = project.properties
  }
}
