// Stand-in for the host IDE's editor notifications.
package com.intellij.ui

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.w3c.dom.Element
import java.awt.BorderLayout
import java.util.function.Function
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.xml.parsers.DocumentBuilderFactory

interface EditorNotificationProvider {
  fun collectNotificationData(project: Project, file: VirtualFile): Function<in FileEditor, out JComponent>?
}

class EditorNotificationPanel(val status: Status) : JPanel() {
  enum class Status { Error }

  private val label = JLabel()
  var text: String by label::text

  init {
    add(label)
  }

  fun createActionLabel(text: String, action: Runnable) = addButton(text, action)

  fun setCloseAction(action: Runnable) = addButton("×", action)

  private fun addButton(text: String, action: Runnable) = add(JButton(text).apply { addActionListener { action.run() } })
}

class EditorNotifications(private val project: Project) {
  private val editors = ArrayList<FileEditor>()

  fun open(fileName: String): FileEditor {
    val editor = FileEditor(VirtualFile(fileName))
    editors += editor
    providers.forEach { update(editor, it) }
    return editor
  }

  fun updateNotifications(provider: EditorNotificationProvider) = editors.forEach { update(it, provider) }

  private fun update(editor: FileEditor, provider: EditorNotificationProvider) {
    (editor.layout as BorderLayout).getLayoutComponent(BorderLayout.NORTH)?.let(editor::remove)
    provider.collectNotificationData(project, editor.file)?.apply(editor)?.let { editor.add(it, BorderLayout.NORTH) }
    editor.revalidate()
    editor.repaint()
  }

  companion object {
    private val providers = EditorNotifications::class.java.classLoader.getResourceAsStream("META-INF/plugin.xml").use {
      val tags = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it).getElementsByTagName("editorNotificationProvider")
      (0 until tags.length).map {
        Class.forName((tags.item(it) as Element).getAttribute("implementation")).getConstructor().newInstance() as EditorNotificationProvider
      }
    }

    fun getInstance(project: Project): EditorNotifications = project.editorNotifications
  }
}
