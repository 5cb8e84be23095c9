// Stand-in for the host IDE's project.
package com.intellij.openapi.project

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.platform.backend.workspace.impl.WorkspaceModelInternal
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.ui.EditorNotifications

class Project(projectSdk: String?, modules: List<ModuleEntity>) {
  val properties = PropertiesComponent()
  val rootManager = ProjectRootManager(projectSdk)
  val workspaceModel = WorkspaceModelInternal(EntityStorage(modules))
  val editorNotifications = EditorNotifications(this)
}

interface DumbAware
