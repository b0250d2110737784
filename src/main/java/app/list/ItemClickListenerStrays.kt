// Branch moved out of ItemClickListener: kind 0 (checklist group row); nothing in the build constructs this kind; kept out of the build
package app.list

/*
 * onClick, kind 0:
            0->{
                val f = ((owner as MultiTypeAdapter).fragment as ChecklistsFragment)
                val item = f.items[position] as Map<*,*>
                val title = MapUtils.getStringOr(item, "groupName", "")
                val groupId = MapUtils.getIdOr(item, "groupId", "")

                val nextFragment = ChecklistDetailFragment()
                nextFragment.groupId = groupId
                nextFragment.label = title

                if(f.mainActivity != null)
                    f.mainActivity?.addFragment(nextFragment, false)
            }
 */
