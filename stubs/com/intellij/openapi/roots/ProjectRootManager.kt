// Stand-in for the host IDE's project roots.
package com.intellij.openapi.roots

import com.intellij.openapi.project.Project

class ProjectRootManager(val projectSdk: String?) {
  companion object {
    fun getInstance(project: Project): ProjectRootManager = project.rootManager
  }
}
