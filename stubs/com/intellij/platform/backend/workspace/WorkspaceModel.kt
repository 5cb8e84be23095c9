// Stand-in for the host IDE's workspace model.
package com.intellij.platform.backend.workspace

import com.intellij.openapi.project.Project

interface WorkspaceModel {
  companion object {
    fun getInstance(project: Project): WorkspaceModel = project.workspaceModel
  }
}
