true.
once(X) :- onceenter, call(X), onceleave.
