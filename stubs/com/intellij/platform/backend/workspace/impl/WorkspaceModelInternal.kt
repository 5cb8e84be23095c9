// Stand-in for the host IDE's workspace model.
package com.intellij.platform.backend.workspace.impl

import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.storage.EntityStorage

class WorkspaceModelInternal(val entityStorage: EntityStorage) : WorkspaceModel
