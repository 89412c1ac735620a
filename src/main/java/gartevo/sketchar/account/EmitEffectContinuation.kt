package gartevo.sketchar.account

// Body of the coroutine launched by AccountViewModel#emit: pushes the effect into the effects flow
private suspend fun AccountViewModel.emitEffectContinuation(effect: AccountEvent): Unit {
    // emit is suspending, so this runs only inside a coroutine, never from plain code.
    mutableEffects.emit(effect)
}
