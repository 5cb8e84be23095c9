/*
 * Shows an error banner above editors when the host runs in Docker without a usable JDK setup, and
 * lets the user shut the host down from that banner. collectNotificationData chains its checks
 * with &&, so the workspace-model scan runs only after the registry flag, the per-project property
 * and the project SDK check have passed. When every check passes, it returns a factory that builds
 * one panel per editor. The panel's action first tells the connected client that the host is
 * closing, then forces the application to exit. Its close button stores a per-project flag that
 * isDisabledByUser reads, then asks EditorNotifications to query this provider again.
 */
package com.intellij.cwm.plugin.java.rdserver.unattendedHost.editor

import com.intellij.cwm.plugin.java.CodeWithMeJavaPluginBundle.message
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ExitStarter
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.impl.WorkspaceModelInternal
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.SdkDependency
import com.intellij.platform.workspace.storage.CachedValue
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotificationProvider
import com.intellij.ui.EditorNotifications
import com.intellij.workspaceModel.ide.legacyBridge.impl.java.JavaModuleTypeUtils
import com.intellij.openapi.rd.createLifetime
import com.jetbrains.codeWithMe.model.UnattendedHostTerminationReason
import com.jetbrains.rd.platform.util.applicationOrNull
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import com.jetbrains.rdserver.ui.notification.notifyControllerAboutHostClose
import kotlinx.coroutines.launch
import java.util.function.Function
import javax.swing.JComponent

internal class UnattendedHostJdkConfigurationNotificationProvider :
  EditorNotificationProvider,
  DumbAware {

  companion object {
    /**
     * Per-project property key: when it is absent, it reads as true (show the banner), and
     * disableNotification writes false.
     */
    const val SHOW_DOCKER_CONFIG_MISSING_JDK_NOTIFICATION_KEY = "remote.dev.show.docker.config.missing.jdk.notification"

    private val logger = thisLogger()

    /**
     * A module counts as Java only when its type id equals the Java module type id, so the check
     * below ignores modules of every other type.
     */
    private fun isJavaModule(module: ModuleEntity) = JavaModuleTypeUtils.JAVA_MODULE_ENTITY_TYPE_ID == module.type

    private fun isEveryJavaModuleDependingOnJdk(storage: EntityStorage): Boolean {
      val javaModules = storage.entities(ModuleEntity::class.java).filter { isJavaModule(it) }

      // all on an empty list is true, so a project with no Java modules passes this check and gets
      // no banner, while a single Java module without any SdkDependency makes the result false.
      return javaModules.all { it.dependencies.any { dependency -> dependency is SdkDependency } }
    }
  }

  override fun collectNotificationData(project: Project, file: VirtualFile): Function<in FileEditor, out JComponent>? {
    // return notification panel only when
    // 1. we're running in docker
    // 2. notification is not disabled manually by user
    // 3. project SDK is not set AND not every Java module depends on a custom JDK
    if (Registry.`is`("remotedev.run.in.docker", false) &&
        !isDisabledByUser(project) &&
        !isProjectSdkSet(project) &&
        !everyJavaModuleDependsOnCustomJdk(project)) {
      // Example: running in Docker, property never written, no project SDK, and one of two Java
      // modules has no SdkDependency; every check passes and the panel factory is returned.
      return createDockerMisconfiguredPanel(project)
    }

    // Returning null means this file gets no banner from this provider.
    return null
  }

  /**
   * The Function runs once per file editor, so each call builds a new panel; project is captured
   * for the close action.
   */
  private fun createDockerMisconfiguredPanel(project: Project): Function<in FileEditor, out JComponent> = Function {
    val panel = EditorNotificationPanel(EditorNotificationPanel.Status.Error)

    panel.text = message("notification.docker.invalid_image_definition.content")
    panel.createActionLabel(message("notification.docker.invalid_image_definition.action.close_project.text")) {
      logger.info("Breaking existing wire connection with JetBrains Client before closing the host...")

      val controllerSession = applicationOrNull?.getControllerSessionOrNull()
      // Without a controller session, the action logs an error and returns, so the host is not
      // shut down.
      if (controllerSession == null) {
        logger.error("Unable to get controller session for unattended host.")
        return@createActionLabel
      }

      @Suppress("UnstableApiUsage")
      (ApplicationManager.getApplication() as ComponentManagerEx).coroutineScope.launch {
        controllerSession.notifyControllerAboutHostClose(controllerSession.createLifetime(),
                                                         UnattendedHostTerminationReason.EXIT,
                                                         message(
                                                           "notification.docker.invalid_image_definition.connection_break_reason.message"))

        logger.info("Closing host application...")
        ExitStarter.forceExitApplication("UnattendedHostJdkConfigurationNotificationProvider requested exit")
      }
    }
    // Closing the banner hides it for the whole project from then on, not only for this editor.
    panel.setCloseAction {
      disableNotification(project)
    }

    return@Function panel
  }

  private fun isDisabledByUser(project: Project): Boolean {
    // Defaults to true when the property was never written, so the banner shows until the user
    // closes it once.
    val shouldShow: Boolean = PropertiesComponent.getInstance(project).getBoolean(SHOW_DOCKER_CONFIG_MISSING_JDK_NOTIFICATION_KEY, true)

    // The guard skips building the log string when trace logging is off.
    if (logger.isTraceEnabled) {
      logger.trace("$SHOW_DOCKER_CONFIG_MISSING_JDK_NOTIFICATION_KEY project property is set to: $shouldShow")
    }

    return !shouldShow
  }

  private fun isProjectSdkSet(project: Project): Boolean = ProjectRootManager.getInstance(project).projectSdk != null

  /**
   * Wraps the module scan so that it can be handed to the entity storage's cachedValue.
   */
  private val everyJavaModuleDependsOnCustomJdkValue = CachedValue { storage: EntityStorage -> isEveryJavaModuleDependingOnJdk(storage) }

  /**
   * The cast to WorkspaceModelInternal gives access to entityStorage, whose cachedValue evaluates
   * the wrapped scan against the current storage.
   */
  private fun everyJavaModuleDependsOnCustomJdk(project: Project): Boolean = (WorkspaceModel.getInstance(project) as WorkspaceModelInternal)
    .entityStorage
    .cachedValue(everyJavaModuleDependsOnCustomJdkValue)

  private fun disableNotification(project: Project) {
    // The third argument is the default value, so writing false, which differs from the default of
    // true, stores the entry.
    PropertiesComponent.getInstance(project).setValue(SHOW_DOCKER_CONFIG_MISSING_JDK_NOTIFICATION_KEY, false, true)
    // Asking for an update for this provider makes collectNotificationData see the stored flag and
    // drop the banner.
    EditorNotifications.getInstance(project).updateNotifications(this)
  }
}
