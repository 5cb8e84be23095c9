// Stand-in for the host IDE's entity storage.
package com.intellij.platform.workspace.storage

class EntityStorage(private val entities: List<Any>) {
  fun <E> entities(entityClass: Class<E>): Sequence<E> = entities.asSequence().filterIsInstance(entityClass)

  fun <R> cachedValue(value: CachedValue<R>): R = value.source(this)
}

class CachedValue<R>(val source: (EntityStorage) -> R)
